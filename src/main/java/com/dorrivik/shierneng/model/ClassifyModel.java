/*
 * Two-level category tree: a list of first-level categories, each holding its own list of
 * second-level ones. Only the innermost SecondClassifyBean has setters, so that is the one level
 * whose entries can also be built or changed in code.
 */
package com.dorrivik.shierneng.model;

import java.util.List;

//一级分类及其二级分类
public class ClassifyModel {
    private List<FirstClassifyBean> firstClassify;

    public List<FirstClassifyBean> getFirstClassify() {
        return firstClassify;
    }

    public static class FirstClassifyBean {
        private String firstClassId;
        private String firstClassName;
        private List<SecondClassifyBean> secondClassify;

        public String getFirstClassId() {
            return firstClassId;
        }

        public String getFirstClassName() {
            return firstClassName;
        }

        public List<SecondClassifyBean> getSecondClassify() {
            return secondClassify;
        }

        /**
         * The innermost level, whose secondClassName SecondPopAdapter shows one row per entry.
         */
        public static class SecondClassifyBean {
            private String secondClassId;
            private String secondClassName;

            public String getSecondClassId() {
                return secondClassId;
            }

            public void setSecondClassId(String secondClassId) {
                this.secondClassId = secondClassId;
            }

            public String getSecondClassName() {
                return secondClassName;
            }

            public void setSecondClassName(String secondClassName) {
                this.secondClassName = secondClassName;
            }
        }
    }
}
