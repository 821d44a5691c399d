package cool.qmuh.kbj.data.model;

import java.util.List;

public class WithdrawRecordList extends BaseModel {

    private List<WithdrawRecord> listRecord;

    public List<WithdrawRecord> getListRecord() {
        return listRecord;
    }
}
