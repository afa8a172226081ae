/*
 * Plain holder for an endpoint, a bucket name and three credential strings, each with a getter and
 * setter and no checks. A field left unset stays null.
 */
package com.brataren.fanyiruanjian.entity.bean;

public class AliConfigBean{
    private String endpoint;
    /**
     * Key id, secret and security token are separate fields. Nothing checks that all three are
     * present or that they belong together.
     */
    private String stsAccessKeyId;
    private String stsAccessKeySecret;
    private String securityToken;
    private String bucketName;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getStsAccessKeyId() {
        return stsAccessKeyId;
    }

    public void setStsAccessKeyId(String stsAccessKeyId) {
        this.stsAccessKeyId = stsAccessKeyId;
    }

    public String getStsAccessKeySecret() {
        return stsAccessKeySecret;
    }

    public void setStsAccessKeySecret(String stsAccessKeySecret) {
        this.stsAccessKeySecret = stsAccessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}
