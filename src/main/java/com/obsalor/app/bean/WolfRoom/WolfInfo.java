package com.obsalor.app.bean.WolfRoom;

/**
 * A player's card in a game room, parsed with Gson from the game-info answer ({"data": {...}}).
 */
public class WolfInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * sex is 0 female, 1 male, -1 unknown.
     */
    public static class DataBean {
        private String image;
        private String nickname;
        private int level;
        private int sex;
        private RecordBean record;

        public String getImage() {
            return image;
        }

        public String getNickname() {
            return nickname;
        }

        public int getLevel() {
            return level;
        }

        public int getSex() {
            return sex;
        }

        public RecordBean getRecord() {
            return record;
        }
    }

    /**
     * Game counts overall and per side (wolf, god, civilian), each with its win percentage; the
     * percentages are shown as sent, followed by "%".
     */
    public static class RecordBean {
        private int allNum;
        private String allProb;
        private String escapeProb;
        private int wolfNum;
        private String wolfwinProb;
        private int godNum;
        private String godProb;
        private int civilianNum;
        private String civiwinProb;

        public int getAllNum() {
            return allNum;
        }

        public String getAllProb() {
            return allProb;
        }

        public String getEscapeProb() {
            return escapeProb;
        }

        public int getWolfNum() {
            return wolfNum;
        }

        public String getWolfwinProb() {
            return wolfwinProb;
        }

        public int getGodNum() {
            return godNum;
        }

        public String getGodProb() {
            return godProb;
        }

        public int getCivilianNum() {
            return civilianNum;
        }

        public String getCiviwinProb() {
            return civiwinProb;
        }
    }
}
