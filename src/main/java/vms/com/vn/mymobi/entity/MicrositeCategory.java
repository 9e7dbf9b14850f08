/*
 * Describes a category of microsites by id, title and item list, where each item carries a url,
 * texts and display fields; both types expose getters only.
 */
package vms.com.vn.mymobi.entity;

import java.util.List;

public class MicrositeCategory {

    private int id;
    private String title;
    private List<Microsite> items;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up here; it
     * is null when no list was assigned.
     */
    public List<Microsite> getItems() {
        return items;
    }

    /**
     * This is a non-static inner class: each Microsite holds a reference to an enclosing
     * MicrositeCategory and cannot be created without one.
     */
    public class Microsite{

        private int id;
        private String name;
        private String url;
        private String title;
        private String description;
        private String term;
        private String termEn;
        private String thumb;
        private String openTarget;
        private String banner;
        private String content;

        public String getTerm() {
            return term;
        }

        public String getTermEn() {
            return termEn;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getThumb() {
            return thumb;
        }

        public String getOpenTarget() {
            return openTarget;
        }

        public String getBanner() {
            return banner;
        }

        public String getContent() {
            return content;
        }
    }
}
