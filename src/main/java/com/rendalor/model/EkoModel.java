package com.rendalor.model;

public class EkoModel extends BaseSerializable {
    public void setMinamt(String minamt){

    }
    public void setMaxamt(String maxamt){

    }
    public void setDisplaymessage(String displaymessage){

    }
    public void setValidationmessage(String validationmessage){

    }
    public void setName(String name){

    }
}
