package cool.qmuh.kbj.data.model;

public class UserPhoto {

    private String guid;
    private String file;
    private String fileUrl;
    private String fileUrlMiddle;
    private String fileUrlMinimum;
    // "1" 审核通过
    private String status;

    public String getGuid() {
        return guid;
    }

    public String getFile() {
        return file;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileUrlMiddle() {
        return fileUrlMiddle;
    }

    public String getFileUrlMinimum() {
        return fileUrlMinimum;
    }

    public void setFileUrlMinimum(String fileUrlMinimum) {
        this.fileUrlMinimum = fileUrlMinimum;
    }

    public String getStatus() {
        return status;
    }
}
