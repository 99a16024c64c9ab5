/*
 * Tracks whether a recorded game stays valid. nextAction rejects boosts that come too close
 * together, end rejects game lengths outside the allowed window, and exception or interrupted mark
 * the report invalid. Once the report is invalid, nextAction ignores further actions. reset must
 * run before a game so the first boost is accepted.
 */
package com.melverio.game.record;

import com.melverio.game.archive.NinjarCharacter;
import com.melverio.game.conf.ItemConfig;
import com.melverio.game.conf.PropUpgradeConst;

public class ReportChecker implements PropUpgradeConst {

    public static final long MIN_TIME = 0;

    private String reportId;

    private boolean exception;

    private boolean invalide;

    private long lastboost;

    public void nextAction(int actionType, long time) {
        // Once invalid, a report stays so until reset.
        if (invalide) {
            return;
        }

        switch (actionType) {
        // boosts closer together than 4800 ms invalidate the report
        case Movements.EVENT_BOOST: {
            long spacetime = (time - lastboost);
            if (spacetime < 4800L) {
                interrupted();
            } else {
                lastboost = time;
            }
        }
            break;
        }
    }

    public void reset() {
        invalide = false;
        exception = false;
        // Puts the last boost 5000 ms before zero, so a boost at time 0 is 5000 ms later and
        // passes.
        lastboost = -5000L;
    }

    public void end(long time) {
        if (!isValideGameTime(time)) {
            interrupted();
        }
    }

    public static boolean isValideGameTime(long time) {
        // Valid lengths lie strictly between 40000 and 150000 ms; exactly 150000 fails here, yet
        // isGameTimeTooLong also returns false for it.
        return time > 40000L && time < 150000;
    }

    public static boolean isGameTimeTooLong(int time) {
        return time > 150000;
    }

    public void checkLevels(NinjarCharacter ninjar) {
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public boolean isInvalide() {
        return invalide;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("reportchecker {");
        sb.append("battleid:" + reportId);
        sb.append(", valide:" + invalide);
        sb.append("}");

        return sb.toString();
    }

    public static boolean isConfValid(NinjarCharacter nconf) {
        ItemConfig[] items = nconf.getConf();
        // Any item at or above its maximum level fails the check; an empty list passes.
        for (int i = 0; i < items.length; i++) {
            ItemConfig iconf = items[i];
            int level = iconf.getLevel();
            if (level >= iconf.getMaxLevel()) {
                return false;
            }

        }
        return true;
    }

    /**
     * Unlike interrupted, this also records that the cause was an exception.
     */
    public void exception() {
        invalide = true;
        exception = true;
    }

    public void interrupted() {
        invalide = true;
    }

    public boolean isException() {
        return exception;
    }
}
