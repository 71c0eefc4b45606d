/*
 * Plain data holder for a package entry: five public String fields, each readable and writable
 * directly or through a matching getter and setter pair.
 */
package com.rendalor.dthconnmodel;

public class PackageModel {

    /**
     * Fields are public, so callers can bypass the setters, and no accessor checks or converts a
     * value.
     */
    public String name;
    public String sub_product;
    public String description;
    public String package_key;
    /**
     * The amount is held as text and is never parsed or checked as a number here.
     */
    public String amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSub_product() {
        return sub_product;
    }

    public void setSub_product(String sub_product) {
        this.sub_product = sub_product;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPackage_key() {
        return package_key;
    }

    public void setPackage_key(String package_key) {
        this.package_key = package_key;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setParent_name(String string) {
    }
}
