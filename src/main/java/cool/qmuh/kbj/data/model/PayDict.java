/*
 * Read-only payment option in which every field, price included, is a String.
 */
package cool.qmuh.kbj.data.model;

public class PayDict {

    private String serviceId;
    private String serviceName;
    /**
     * price is text, so any arithmetic on it needs parsing by the caller, and that parsing fails
     * on non-numeric text.
     */
    private String price;
    // "1" 可用
    private String isvalid;
    /**
     * Seven description strings come in fixed order, serviceDesc and then Two to Seven; nothing
     * gathers them, so each needs its own getter call.
     */
    private String serviceDesc;
    private String serviceDescTwo;
    private String serviceDescThree;
    private String serviceDescFour;
    private String serviceDescFive;
    private String serviceDescSix;
    private String serviceDescSeven;

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getPrice() {
        return price;
    }

    public String getIsvalid() {
        return isvalid;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public String getServiceDescTwo() {
        return serviceDescTwo;
    }

    public String getServiceDescThree() {
        return serviceDescThree;
    }

    public String getServiceDescFour() {
        return serviceDescFour;
    }

    public String getServiceDescFive() {
        return serviceDescFive;
    }

    public String getServiceDescSix() {
        return serviceDescSix;
    }

    public String getServiceDescSeven() {
        return serviceDescSeven;
    }
}
