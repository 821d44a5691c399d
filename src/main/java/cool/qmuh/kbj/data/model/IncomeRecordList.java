/*
 * BaseModel subclass wrapping incomeFlowList, a list of IncomeRecord that may be null.
 */
package cool.qmuh.kbj.data.model;

import java.util.List;

public class IncomeRecordList extends BaseModel {

    private List<IncomeRecord> incomeFlowList;

    public List<IncomeRecord> getIncomeFlowList() {
        return incomeFlowList;
    }
}
