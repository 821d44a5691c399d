package cool.qmuh.kbj.data.model;

/**
 * 上传位置的参数, 由 CommonUtils.locationInfoToJson 包成 {"locationInfo":{...}} 发送。
 * 现有代码既不创建也不读写它的字段, 所以没有字段。
 */
public class LocationInfo {
}
