package com.garvavia.jiling.xiangce;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前选中待上传的图片
 */
public class Bimp {

    public static List<ItemImage> tempSelectBitmap = new ArrayList<ItemImage>();
}
