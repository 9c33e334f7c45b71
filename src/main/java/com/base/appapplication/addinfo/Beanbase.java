package com.base.appapplication.addinfo;

import java.util.List;

/**
 * The project's buildings from Project/get_projectsize: each with its id (louhao) and its
 * number (index), shown as "index号楼" in the building picker of the 认购 forms.
 */
public class Beanbase {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both fields are plain strings. index goes straight into "index号楼" and nothing checks
         * that it is numeric.
         */
        private String louhao;
        private String index;

        public String getLouhao() {
            return louhao;
        }

        public void setLouhao(String louhao) {
            this.louhao = louhao;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }
    }
}
