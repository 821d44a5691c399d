/*
 * Builds a string list from CommonUtils.getChineseCountryMaps through StringListConverter.toList,
 * with no caching in this class.
 */
package cool.qmuh.kbj.data.util;

import cool.dating.common.CommonUtils;
import cool.dating.common.StringListConverter;

import java.util.List;

public class ListLoader {

    public static List<String> loadList() {
        return StringListConverter.toList(
                CommonUtils.getChineseCountryMaps());//加载列表
    }

}
