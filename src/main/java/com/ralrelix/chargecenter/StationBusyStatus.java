/*
 * Converts charging-station states to and from the numeric codes 0 to 4 and to display text. Codes
 * follow declaration order: BUSY is 0, FREE 1, UNUSABLE 2, ONBUILD 3 and ONOVERHAUL 4. OFFLINE has
 * no code, so it never survives a round trip through the two numeric methods.
 */
package com.ralrelix.chargecenter;

import android.content.Context;

import com.bratavel.charger1.R;

public enum StationBusyStatus {
    CHARGESTATION_BUSY,
    CHARGESTATION_FREE,
    CHARGESTATION_UNUSABLE,
    CHARGESTATION_ONBUILD,
    CHARGESTATION_ONOVERHAUL,
    CHARGESTATION_OFFLINE;

    /**
     * Maps a code to its state. Any value outside 0 to 4 returns null, for example 5 or -1, so
     * callers must check for null. OFFLINE is never returned.
     */
    public static StationBusyStatus getProperty(short property) {
        switch (property) {
            case 0:
                return CHARGESTATION_BUSY;
            case 1:
                return CHARGESTATION_FREE;
            case 2:
                return CHARGESTATION_UNUSABLE;
            case 3:
                return CHARGESTATION_ONBUILD;
            case 4:
                return CHARGESTATION_ONOVERHAUL;

        }
        return null;
    }

    /**
     * Reverses getProperty for the five coded states, so getProperty((short) 3) gives ONBUILD and
     * this method maps it back to 3. OFFLINE gives -1. A null status throws NullPointerException
     * at the switch.
     */
    public static int getPropertyByStatus(StationBusyStatus status) {
        switch (status) {
            case CHARGESTATION_BUSY:
                return 0;
            case CHARGESTATION_FREE:
                return 1;
            case CHARGESTATION_UNUSABLE:
                return 2;
            case CHARGESTATION_ONBUILD:
                return 3;
            case CHARGESTATION_ONOVERHAUL:
                return 4;
        }
        return -1;
    }

    /**
     * Reads a label from the given Context's resources for five states. OFFLINE instead returns a
     * fixed literal that does not come from the resources. All six constants have a case, so the
     * final null is returned for no current value. A null status throws at the switch.
     */
    public static String getPropertyString(StationBusyStatus status, Context context) {
        switch (status) {
            case CHARGESTATION_BUSY:
                return context.getResources().getString(R.string.busy);
            case CHARGESTATION_FREE:
                return context.getResources().getString(R.string.free);
            case CHARGESTATION_UNUSABLE:
                return context.getResources().getString(R.string.fault);
            case CHARGESTATION_ONBUILD:
                return context.getResources().getString(R.string.on_building);
            case CHARGESTATION_ONOVERHAUL:
                return context.getResources().getString(R.string.overhaul);
            case CHARGESTATION_OFFLINE:
                return "离线";
        }
        return null;
    }


}
