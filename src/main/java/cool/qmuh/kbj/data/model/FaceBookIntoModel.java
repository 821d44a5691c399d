/*
 * Response model carrying one abTest string beside the inherited success flag.
 */
package cool.qmuh.kbj.data.model;

public class FaceBookIntoModel extends BaseModel {

    private String abTest;

    public String getAbTest() {
        return abTest;
    }

    public void setAbTest(String abTest) {
        this.abTest = abTest;
    }
}
