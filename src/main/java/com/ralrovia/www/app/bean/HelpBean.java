/*
 * Pairs a help category name with its article list; the nested ArticleBean is static, so articles
 * can be built on their own and attached later through setArticle.
 */
package com.ralrovia.www.app.bean;

import java.util.List;

/**
 * One help category with its articles.
 */
public class HelpBean {

    private String cat_name;
    /**
     * Stored by reference and null until set, so iterating it needs a null check unless an empty
     * list was set.
     */
    private List<ArticleBean> article;

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public List<ArticleBean> getArticle() {
        return article;
    }

    public void setArticle(List<ArticleBean> article) {
        this.article = article;
    }

    /**
     * One help article.
     */
    public static class ArticleBean {

        private String article_id;
        private String title;

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
