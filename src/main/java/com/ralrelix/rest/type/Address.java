/*
 * Holds the province, city and district names of an address in public fields, with no accessors.
 */
package com.ralrelix.rest.type;

public class Address
{
//{"addressId":2,"provinceName":"未命名省-天朝","adcode":350000,"cityCode":59,"city":"未命名市-天朝","district":"未命名县","createTs":1.393329459287E12}
	public String   provinceName;
    public String   district;
    public String   city;
    
}
