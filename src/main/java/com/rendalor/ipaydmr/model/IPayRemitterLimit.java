/*
 * Every setter here, including those of the nested Limit and Mode classes, has an empty body, so
 * an instance stores no state and offers no getters; unlike the other IPay models it does not
 * extend BaseSerializable.
 */
package com.rendalor.ipaydmr.model;

public class IPayRemitterLimit {

    public void setCode(String code){

    }

    public static class Limit {
        public void setTotal(String total){

        }
        public void setConsumed(String consumed){

        }
        public void setRemaining(String remaining){

        }
    }

    public static class Mode {
        public void setImps(String imps){

        }
        public void setNeft(String neft){

        }
    }
    public void setLimit(Limit limit){

    }

    public void setMode(Mode mode){

    }

    public void setStatus(String status){

    }
}
