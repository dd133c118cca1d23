/*
 * Fixed option arrays; as interface fields they are implicitly public static final, so the
 * references cannot change but their elements can still be reassigned by any user.
 */
package com.draroren.carwashcustomer;

/**
 * 常量数组
 */
public interface Dictionaries {

    /**
     * Five entries, each written with Unicode escapes.
     */
    String[] ageGroups = {"50\u540e", "60\u540e", "70\u540e", "80\u540e", "90\u540e"};

    /**
     * Two Android application package names, kept in a fixed order.
     */
    String[] mapPackages = {"com.baidu.BaiduMap", "com.autonavi.minimap"};

    /**
     * Seven entries.
     */
    String[] cancelReasons = {"\u9884\u7ea6\u4e0d\u4e0a", "\u53bb\u8fc7\u4e86\u4e0d\u592a\u6ee1\u610f",
            "\u670b\u53cb/\u7f51\u4e0a\u8bc4\u4ef7\u4e0d\u597d",
            "\u4e70\u591a\u4e86/\u4e70\u9519\u4e86",
            "\u8ba1\u5212\u6709\u53d8\uff0c\u6ca1\u65f6\u95f4\u6d88\u8d39",
            "\u540e\u6094\u4e86\u4e0d\u60f3\u8981\u4e86",
            "\u5546\u5bb6\u8bf4\u53ef\u4ee5\u76f4\u63a5\u4ee5\u56e2\u8d2d\u4ef7\u5230\u5e97\u6d88\u8d39"};

    /**
     * Four entries.
     */
    String[] sortOptions = {"\u8ddd\u79bb\u7531\u8fd1\u5230\u8fdc", "\u8ddd\u79bb\u7531\u8fdc\u5230\u8fd1", "\u4ef7\u683c\u7531\u4f4e\u5230\u9ad8",
            "\u8bc4\u5206\u7531\u9ad8\u5230\u4f4e"};

    /**
     * All 26 uppercase Latin letters in order, so index 0 is A and index 25 is Z.
     */
    String[] plateLetters = {"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};

    /**
     * 31 entries, each a single character written as a Unicode escape.
     */
    String[] plateProvinces = {"\u4eac", "\u6d25", "\u6caa", "\u6e1d", "\u5180",
            "\u8c6b", "\u4e91", "\u8fbd", "\u9ed1", "\u6e58", "\u7696", "\u9c81",
            "\u65b0", "\u82cf", "\u6d59", "\u8d63", "\u9102", "\u6842",
            "\u7518", "\u664b", "\u8499", "\u9655", "\u5409", "\u95fd", "\u8d35",
            "\u7ca4", "\u9752", "\u85cf", "\u5ddd", "\u5b81", "\u743c"};
}
