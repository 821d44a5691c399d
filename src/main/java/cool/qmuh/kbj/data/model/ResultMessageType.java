package cool.qmuh.kbj.data.model;

/**
 * gift/unlockmessage 的返回, 字段同送礼的返回 (beanStatus, beanCount)
 */
public class ResultMessageType extends SendGiftsType {
}
