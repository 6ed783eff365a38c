package com.dorrivik.shierneng.model;

import java.util.List;

//一级分类及其二级分类
public class ClassifyModel {
    private List<FirstClassifyBean> firstClassify;

    public List<FirstClassifyBean> getFirstClassify() {
        return firstClassify;
    }

    public void setFirstClassify(List<FirstClassifyBean> firstClassify) {
        this.firstClassify = firstClassify;
    }

    public static class FirstClassifyBean {
        private String firstClassId;
        private String firstClassName;
        private List<SecondClassifyBean> secondClassify;

        public String getFirstClassId() {
            return firstClassId;
        }

        public void setFirstClassId(String firstClassId) {
            this.firstClassId = firstClassId;
        }

        public String getFirstClassName() {
            return firstClassName;
        }

        public void setFirstClassName(String firstClassName) {
            this.firstClassName = firstClassName;
        }

        public List<SecondClassifyBean> getSecondClassify() {
            return secondClassify;
        }

        public void setSecondClassify(List<SecondClassifyBean> secondClassify) {
            this.secondClassify = secondClassify;
        }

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
