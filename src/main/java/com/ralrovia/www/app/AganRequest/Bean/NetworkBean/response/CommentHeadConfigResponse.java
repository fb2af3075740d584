/*
 * Holds the share page banner setup: a Config with a list of picture entries and one float height,
 * filled by setters, with no logic.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response;

import java.util.List;

/**
 * The banner of the share page: pictures (nav) and their height as a part of the screen height.
 */
public class CommentHeadConfigResponse {

    private Config config;

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public static class Config {

        private List<CommentImg> nav;
        /**
         * A fraction of the screen height. For example, 0.3 on a 2000 px screen gives a 600 px
         * banner. It is 0 until set.
         */
        private float nav_height;

        public List<CommentImg> getNav() {
            return nav;
        }

        public void setNav(List<CommentImg> nav) {
            this.nav = nav;
        }

        public float getNav_height() {
            return nav_height;
        }

        public void setNav_height(float nav_height) {
            this.nav_height = nav_height;
        }

        public static class CommentImg {

            /**
             * Picture address, stored as given.
             */
            private String pic;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
