package cool.qmuh.kbj.data.model;

public class WithdrawBean extends BaseModel {
}
