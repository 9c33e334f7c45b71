/*
 * Holds a parsed reply carrying OSS temporary credentials. The reply's result object carries three
 * strings: an access key id, its secret and a security token. Each has a plain getter and setter,
 * and the values are stored as given.
 */
package com.base.appapplication.adapes;

/**
 * Home/osssts 的应答：result 里是 OSS 的临时凭证(STS)
 */
public class GetOssDataBackBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The three credentials are kept as separate strings, with no checking or expiry handling
     * here.
     */
    public static class ResultBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }
    }
}
