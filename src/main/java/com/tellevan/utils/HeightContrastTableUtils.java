/*
 * Holds boy and girl height reference rows by age and uses them to place a child's height in one
 * of five bands, estimate an inherited adult height, grade a measured height against that estimate
 * and build six age-span growth figures. Both lists are filled once in the static block in a fixed
 * age order, and getIndex, indexArr and the hard-coded row 37 (the 18-year row) all depend on that
 * order. getHeightSection turns a height into a band and getHeightBySection turns a band back into
 * a height for any row, and the inherited-height and growth methods chain the two.
 */
package com.tellevan.utils;

import com.tellevan.child.R;
import com.tellevan.entity.HeightContrastTable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeightContrastTableUtils {

    // 男孩身高对照表
    private static List<HeightContrastTable> manList = new ArrayList<HeightContrastTable>();
    // 女孩身高对照表
    private static List<HeightContrastTable> womanList;

    /**
     * Maps a display slot to a row of either list, where slot i stands for age (i+1)/2 years: slot
     * 0 is row 6 (6 months), slot 1 is row 12 (1 year), slot 13 is row 26 (7 years). After slot 13
     * the lists have only whole-year rows, so each half-year slot holds -1 and is skipped, which
     * keeps the slot-to-age rule intact up to slot 35 (row 37).
     */
    private static int[] indexArr;

    static {
        // Each list has 38 rows, and a row's position is the index that getIndex returns for that
        // age, so rows must not be reordered or inserted without changing getIndex and indexArr
        // too. Each row's five heights rise from left to right.
        manList.add(new HeightContrastTable("出生", 46.9, 48.6, 50.4, 52.2, 54.0));
        manList.add(new HeightContrastTable("1个月", 50.7, 52.7, 54.8, 56.9, 59.0));
        manList.add(new HeightContrastTable("2个月", 54.3, 56.5, 58.7, 61.0, 63.3));
        manList.add(new HeightContrastTable("3个月", 57.5, 59.7, 62.0, 64.3, 66.6));
        manList.add(new HeightContrastTable("4个月", 60.1, 62.3, 64.6, 66.9, 69.3));
        manList.add(new HeightContrastTable("5个月", 62.1, 64.4, 66.7, 69.1, 71.5));
        manList.add(new HeightContrastTable("6个月", 63.7, 66.0, 68.4, 70.8, 73.3));
        manList.add(new HeightContrastTable("7个月", 65.0, 67.4, 69.8, 72.3, 74.8));
        manList.add(new HeightContrastTable("8个月", 66.3, 68.7, 71.2, 73.7, 76.3));
        manList.add(new HeightContrastTable("9个月", 67.6, 70.1, 72.6, 75.2, 77.8));
        manList.add(new HeightContrastTable("10个月", 68.9, 71.4, 74.0, 76.6, 79.3));
        manList.add(new HeightContrastTable("11个月", 70.1, 72.7, 75.3, 78.0, 80.8));
        manList.add(new HeightContrastTable("1岁", 71.2, 73.8, 76.5, 79.3, 82.1));
        manList.add(new HeightContrastTable("1岁3个月", 74.0, 76.9, 79.8, 82.8, 85.8));
        manList.add(new HeightContrastTable("1岁6个月", 76.6, 79.6, 82.7, 85.8, 89.1));
        manList.add(new HeightContrastTable("1岁9个月", 79.1, 82.3, 85.6, 89.0, 92.4));
        manList.add(new HeightContrastTable("2岁", 81.6, 85.1, 88.5, 92.1, 95.8));
        manList.add(new HeightContrastTable("2岁6个月", 85.9, 89.6, 93.3, 97.1, 101.0));
        manList.add(new HeightContrastTable("3岁", 89.3, 93.0, 96.8, 100.7, 104.6));
        manList.add(new HeightContrastTable("3岁6个月", 93.0, 96.7, 100.6, 104.5, 108.6));
        manList.add(new HeightContrastTable("4岁", 96.3, 100.2, 104.1, 108.2, 112.3));
        manList.add(new HeightContrastTable("4岁6个月", 99.5, 103.6, 107.7, 111.9, 116.2));
        manList.add(new HeightContrastTable("5岁", 102.3, 107.0, 111.3, 115.7, 120.1));
        manList.add(new HeightContrastTable("5岁6个月", 105.9, 110.2, 114.7, 119.2, 123.8));
        manList.add(new HeightContrastTable("6岁", 108.5, 113.1, 117.7, 122.4, 127.2));
        manList.add(new HeightContrastTable("6岁6个月", 111.1, 115.8, 120.7, 125.6, 130.5));
        manList.add(new HeightContrastTable("7岁", 113.5, 119.5, 125.5, 131.5, 137.5));
        manList.add(new HeightContrastTable("8岁", 118.4, 124.5, 130.7, 136.9, 143.1));
        manList.add(new HeightContrastTable("9岁", 122.7, 129.3, 135.8, 142.4, 148.9));
        manList.add(new HeightContrastTable("10岁", 126.8, 133.8, 140.8, 147.8, 154.7));
        manList.add(new HeightContrastTable("11岁", 130.4, 138.2, 146.0, 153.8, 161.6));
        manList.add(new HeightContrastTable("12岁", 134.5, 143.3, 152.2, 161.0, 169.9));
        manList.add(new HeightContrastTable("13岁", 143.0, 151.6, 160.2, 168.8, 177.4));
        manList.add(new HeightContrastTable("14岁", 150.2, 157.9, 165.6, 173.3, 181.1));
        manList.add(new HeightContrastTable("15岁", 155.3, 162.1, 169.0, 175.9, 182.8));
        manList.add(new HeightContrastTable("16岁", 157.7, 164.2, 170.6, 177.0, 183.4));
        manList.add(new HeightContrastTable("17岁", 158.8, 165.1, 171.4, 177.7, 184.0));
        manList.add(new HeightContrastTable("18岁", 158.8, 165.1, 171.4, 177.7, 184.0));

        // 女孩
        womanList = new ArrayList<HeightContrastTable>();
        womanList.add(new HeightContrastTable("出生", 46.4, 48.0, 49.7, 51.4, 53.2));
        womanList.add(new HeightContrastTable("1个月", 49.8, 51.7, 53.7, 55.7, 57.8));
        womanList.add(new HeightContrastTable("2个月", 53.2, 55.3, 57.4, 59.6, 61.8));
        womanList.add(new HeightContrastTable("3个月", 56.3, 58.4, 60.6, 62.8, 65.1));
        womanList.add(new HeightContrastTable("4个月", 58.8, 61.0, 63.1, 65.4, 67.7));
        womanList.add(new HeightContrastTable("5个月", 60.8, 62.9, 65.2, 67.4, 69.8));
        womanList.add(new HeightContrastTable("6个月", 62.3, 64.5, 66.8, 69.1, 71.5));
        womanList.add(new HeightContrastTable("7个月", 63.6, 65.9, 68.2, 70.6, 73.1));
        womanList.add(new HeightContrastTable("8个月", 64.8, 67.2, 69.6, 72.1, 74.7));
        womanList.add(new HeightContrastTable("9个月", 66.1, 68.5, 71.0, 73.6, 76.2));
        womanList.add(new HeightContrastTable("10个月", 67.3, 69.8, 72.4, 75.0, 77.7));
        womanList.add(new HeightContrastTable("11个月", 68.6, 71.1, 73.7, 76.4, 79.2));
        womanList.add(new HeightContrastTable("1岁", 69.7, 72.3, 75.0, 77.7, 80.5));
        womanList.add(new HeightContrastTable("1岁3个月", 72.9, 75.6, 78.5, 81.4, 84.3));
        womanList.add(new HeightContrastTable("1岁6个月", 75.6, 78.5, 81.5, 84.6, 87.7));
        womanList.add(new HeightContrastTable("1岁9个月", 78.1, 81.2, 84.4, 87.7, 91.1));
        womanList.add(new HeightContrastTable("2岁", 80.5, 83.8, 87.2, 90.7, 94.3));
        womanList.add(new HeightContrastTable("2岁6个月", 84.8, 88.4, 92.1, 95.9, 99.8));
        womanList.add(new HeightContrastTable("3岁", 88.2, 91.8, 95.6, 99.4, 103.4));
        womanList.add(new HeightContrastTable("3岁6个月", 91.9, 95.6, 99.4, 103.3, 107.2));
        womanList.add(new HeightContrastTable("4岁", 95.4, 99.2, 103.1, 107.0, 111.1));
        womanList.add(new HeightContrastTable("4岁6个月", 98.7, 102.7, 106.7, 110.9, 115.2));
        womanList.add(new HeightContrastTable("5岁", 101.8, 106.0, 110.2, 114.5, 118.9));
        womanList.add(new HeightContrastTable("5岁6个月", 104.9, 109.2, 113.5, 118.0, 122.6));
        womanList.add(new HeightContrastTable("6岁", 107.6, 112.0, 116.6, 121.2, 126.0));
        womanList.add(new HeightContrastTable("6岁6个月", 110.1, 114.7, 119.4, 124.3, 129.2));
        womanList.add(new HeightContrastTable("7岁", 112.3, 118.2, 124.1, 130.1, 136.0));
        womanList.add(new HeightContrastTable("8岁", 116.8, 123.1, 129.3, 135.6, 141.8));
        womanList.add(new HeightContrastTable("9岁", 121.3, 128.1, 134.9, 141.7, 148.5));
        womanList.add(new HeightContrastTable("10岁", 126.4, 133.8, 141.2, 148.6, 156.0));
        womanList.add(new HeightContrastTable("11岁", 132.1, 139.7, 147.4, 155.0, 162.6));
        womanList.add(new HeightContrastTable("12岁", 138.1, 145.3, 152.4, 159.6, 166.7));
        womanList.add(new HeightContrastTable("13岁", 143.8, 149.9, 156.1, 162.2, 168.4));
        womanList.add(new HeightContrastTable("14岁", 146.2, 152.0, 157.8, 163.6, 169.4));
        womanList.add(new HeightContrastTable("15岁", 147.0, 152.7, 158.5, 164.2, 169.9));
        womanList.add(new HeightContrastTable("16岁", 147.6, 153.3, 158.9, 164.4, 170.3));
        womanList.add(new HeightContrastTable("17岁", 148.7, 153.5, 159.2, 164.9, 170.5));
        womanList.add(new HeightContrastTable("18岁", 148.5, 154.3, 160.0, 165.7, 171.5));
        
        // The cap of 25 in getStartIndex leaves exactly six non-negative entries from slot 25 on
        // (rows 32 to 37), and every lower start has more, so the loop in getHeightDifference
        // always fills all six slots.
        indexArr = new int[]{6,12,14,16,17,18,19,20,21,22,23,24,25,26,
                -1,27,-1,28,-1,29,-1,30,-1,31,-1,32,-1,33,-1,34,-1,35,-1,36,-1,37};
    }

    /**
     * Returns the list object itself, not a copy, so a caller that changes it changes every later
     * lookup in this class.
     */
    public static List<HeightContrastTable> getManList() {
        return manList;
    }

    public static List<HeightContrastTable> getWomanList() {
        return womanList;
    }

    /**
     * 获取当前年龄孩子的身高对照表
     * 
     * @param birthday
     *            生日
     * @param format
     *            日期格式
     * @param sex
     *            性别
     * @return 对应年龄的身高对照表
     */
    public static HeightContrastTable getCurrentHeightTable(String birthday, String format, String sex) {
        // The returned array is used only when it has three elements. Anything else falls back to
        // index 0, the birth row.
        int[] age = DateUtils.getAge(birthday, format);
        int index = 0;
        if(age.length == 3) {// 合法日期
            index = getIndex(age[0], age[1]);// 年龄在对照表中的下标
        }
        // Any sex string containing the boy character picks the boy list, and null or any other
        // string picks the girl list.
        return (sex != null && sex.contains("男")) ? manList.get(index) : womanList.get(index);
    }

    /**
     * 根据身高所在的区间给出图标提示
     * 
     * @param contrastTable
     *            身高对照表
     * @param height
     *            孩子的身高
     * @return 相对应的图标id
     */
    public static int getHeightClass(HeightContrastTable contrastTable, Double height) {
        // Sections 1 to 5 pick an image, and section 0 (no table, or a negative height) leaves pid
        // at 0.
        int section = getHeightSection(contrastTable, height);
        int pid = 0;
        if(section >= 1 && section <= 5) {
            if(section == 1) {
                pid = R.drawable.img_xiadeng;
            } else if(section == 2) {
                pid = R.drawable.img_zhongxia;
            } else if(section == 3) {
                pid = R.drawable.img_zhongdeng;
            } else if(section == 4) {
                pid = R.drawable.img_zhongshang;
            } else if(section == 5) {
                pid = R.drawable.img_shangdeng;
            }
        }
        return pid;
    }

    /**
     * 判断当身高处于对照表的哪一段<br>
     * 1: 下等；2：中下等；3：中等；4：中上等；5：上等
     */
    public static int getHeightSection(HeightContrastTable contrastTable, Double height) {
        int section = 0;
        // A negative height or a null table gives section 0, which callers read as no band.
        if(contrastTable != null && height >= 0) {
            // The bands are half-open so each height lands in exactly one: below the lowest bound
            // is 1, up to the second bound is 2, the middle band is closed on both ends, and from
            // the highest bound upward is 5.
            if(height < contrastTable.getSD_2()) {
                section = 1;
            } else if(height >= contrastTable.getSD_2() && height < contrastTable.getSD_1()) {
                section = 2;
            } else if(height >= contrastTable.getSD_1() && height <= contrastTable.getSD1()) {
                section = 3;
            } else if(height > contrastTable.getSD1() && height < contrastTable.getSD2()) {
                section = 4;
            } else if(height >= contrastTable.getSD2()) {
                section = 5;
            }
        }
        return section;
    }
    
    /**
     * 通过父母计算孩子的遗传身高
     * @param parent1 父母中的一个
     * @param parent2 父母中的另一个
     * @param sex 孩子的性别
     * @return 遗传身高
     */
    public static Double countHeredityHeight(String parent1, String parent2, String sex) {
        // Only the first element returned by StrUtils.unit is parsed, and BigDecimal throws
        // NumberFormatException if that text is not a plain number.
        parent1 = StrUtils.unit(parent1)[0];
        parent2 = StrUtils.unit(parent2)[0];
        BigDecimal bigBoy = new BigDecimal("13");
        BigDecimal p1 = new BigDecimal(parent1);
        BigDecimal p2 = new BigDecimal(parent2);
        BigDecimal result = p1.add(p2);
        // Only the exact string "男孩" adds 13. Every other value, null included, subtracts it. For
        // example, parents 170 and 160 give (330 + 13) / 2 = 171.5 for a boy and (330 - 13) / 2 =
        // 158.5 otherwise.
        if("男孩".equals(sex)) {
            result = result.add(bigBoy);
        } else {
            result = result.subtract(bigBoy);
        }
        // Rounds half-up to two decimals, so the sum 331 with a boy gives 344 / 2 = 172.00.
        result = result.divide(new BigDecimal("2"),2,BigDecimal.ROUND_HALF_UP);
        return result.doubleValue();
    }
    
    /**
     * 计算孩子的遗传身高
     * @param heightTable 身高对照表
     * @param selfHeight 孩子的身高
     * @param sex 孩子的性别
     * @return 孩子的遗传身高
     */
    public static Double countHeredityHeight(HeightContrastTable heightTable, Double selfHeight, String sex) {
        // The child's height is banded against the 18-year row, and that band's height is then
        // read from heightTable, so the child keeps the same relative position in the given row.
        HeightContrastTable heightTable2 = "男孩".equals(sex) ? manList.get(37) : womanList.get(37);
        int section = getHeightSection(heightTable2, selfHeight);
        Double heredityHeight = getHeightBySection(heightTable, section);
        // getHeightBySection returns 0.0 when the section is 0, so a value under 1 means no band
        // was found, and the child's own height is returned unchanged.
        if (heredityHeight < 1) {
            heredityHeight = selfHeight;
        }
        return heredityHeight;
    }
    
    /**
     * 根据身高所在的区间返回区间的高度
     * @param heightTable 身高对照表
     * @param section 身高区间
     * @return 区间高度
     */
    public static Double getHeightBySection(HeightContrastTable heightTable, int section) {
        // 0.0 is the "no band" result that callers test with a check for a value below 1.
        Double d =  0.0;
        if(heightTable != null && (section >= 1 && section <= 5)) {
            if(section == 1) {
                d = heightTable.getSD_2();
            } else if(section == 2) {
                d = heightTable.getSD_1();
            } else if(section == 3) {
                d = heightTable.getSD();
            } else if(section == 4) {
                d = heightTable.getSD1();
            } else if(section == 5) {
                d = heightTable.getSD2();
            }
        }
        return d;
    }
    
    /**
     * 根据孩子身高与遗传身高给出分析
     * @param height 孩子在某一天的身高
     * @param heredityHeight 孩子的遗传身高
     * @return 分析结果
     */
    public static String[] analyseHeight(Double height, Double heredityHeight) {
        String zhangzaiStr = "";
        int stateImg = 0;
        String suggestText = "";
        // The cast truncates toward zero, so the bands act on whole centimetres. A gap of -4.5
        // becomes -4 (orange), -3.9 becomes -3 (yellow) and 4.9 becomes 4 (green).
        int diff = (int) (height - heredityHeight);
        if (diff < -6) {
            zhangzaiStr = "<span style=\"background: #F10E0E;\"><font color='#ffffff';>&nbsp;&nbsp;红色警报&nbsp;&nbsp;</font></span>";
            stateImg = R.drawable.img_red;
            suggestText = "实测身高严重低于遗传身高，后天细化很不利，需立即记录每日睡眠并就医检查。";
        } else if (diff < -3 && diff >= -6) {
            zhangzaiStr = "<span style=\"background: #F2720A;\"><font color='#ffffff';>&nbsp;&nbsp;橙色警告&nbsp;&nbsp;</font></span>";
            stateImg = R.drawable.img_orange;
            suggestText = "实测身高低于遗传身高较多，后天生长因素不利，需立即关注。";
        } else if (diff < 0 && diff >= -3) {
            zhangzaiStr = "<span style=\"background: #F9C340;\"><font color='#ffffff';>&nbsp;&nbsp;黄色提醒&nbsp;&nbsp;</font></span>";
            stateImg = R.drawable.img_yellow;
            suggestText = "实测身高略低于遗传身高，建议优化后天习惯，从睡眠打卡开始吧。";
        } else if (diff >= 0 && diff <= 4) {
            zhangzaiStr = "<span style=\"background: #1FCC7B;\"><font color='#ffffff';>&nbsp;&nbsp;绿色提醒&nbsp;&nbsp;</font></span>";
            stateImg = R.drawable.img_green;
            suggestText = "实测身高符合遗传身高，如果优化后天习惯会长得更高，从睡眠打卡开始吧。";
        } else if (diff > 4) {
            zhangzaiStr = "<span style=\"background: #51E9FB;\"><font color='#ffffff';>&nbsp;&nbsp;蓝色嘉奖&nbsp;&nbsp;</font></span>";
            stateImg = R.drawable.img_blue;
            suggestText = "身高明显超过遗传身高，后天习惯十分有利，人中蛟龙莫过于此吧！";
        } else {
            suggestText = "暂无";
            zhangzaiStr = "";
            stateImg = 0;
        }
        // Callers read the array by position: [0] is the suggestion text, [1] is the image
        // resource id as a string, and [2] is the HTML badge.
        return new String[]{suggestText,stateImg+"",zhangzaiStr};
    }
    
    /**
     * 获取当前年龄段和年龄段的身高区间
     * @param birthday 生日
     * @param format 日期格式
     * @param sex 性别
     * @param currentHeight 当前身高
     * @param type 哪种类型的数据 0：身高图表；1：特别提醒
     * @return 各年龄段的身高增长、年龄、日期和身高
     */
    public static Map<String, Object> getHeightDifference(String birthday, String format, String sex, Double currentHeight,int type) {
        // Unlike getCurrentHeightTable, this reads age[0] and age[1] without checking the length,
        // so the date must parse to at least two elements.
        int[] age = DateUtils.getAge(birthday, format);
        int year = age[0];
        int month = age[1];
        // Working from one year below the child's age, getStartIndex places the first slot two
        // years before the age for the chart (type 0) and three and a half years before it for
        // reminders. For example, at age 9 with type 0, year 8 gives start slot 13, which is 7
        // years.
        year -= 1;
        int startIndex = getStartIndex(year, type);
        HeightContrastTable curHeightTable;
        List<HeightContrastTable> list;
        // 对照表中的最后一个对象。作为遗传身高对照表
        if("男孩".equals(sex)) {
            curHeightTable = manList.get(37);
            list = manList;
        } else {
            curHeightTable = womanList.get(37);
            list = womanList;
        }

        // 获取前一个年龄的孩子对照表
        HeightContrastTable lastHeightTable = getStartTable(startIndex, list);
        // The current height is banded against the adult row, and that same band is then followed
        // through every younger row shown below.
        int section = HeightContrastTableUtils.getHeightSection(curHeightTable, currentHeight);
        int length = indexArr.length;
        Double lastHeight = getHeightBySection(lastHeightTable, section);
        String[] ageArr = new String[6];
        String[] ageDateArr = new String[6];
        Double[] heredityHeight = new Double[6];
        Object[] heightArr = new Object[6];
        // The starting label is "0" for the birth row, and otherwise the form that ageFormat
        // produces, trailing space included, so labels look like "6.5 -7 ".
        String lastAge = lastHeightTable.getAge();
        lastAge = lastAge.contains("出生") ? "0" : ageFormat(lastAge);
        int count = 0;
        for(int i=startIndex;i<length;i++) {
            if(count >= 6) {
                break;
            }
            int index2 = indexArr[i];
            if(index2 >= 0) {
                HeightContrastTable showTable = list.get(index2);
                // The heredityHeight array holds the band height at the start of each span, and
                // heightArr holds the growth across it. Each pass then moves lastAge and
                // lastHeight forward, so the next span begins where this one ended.
                heredityHeight[count] = lastHeight;
                Double curHeight = getHeightBySection(showTable, section);
                heightArr[count] = StrUtils.subtraction(curHeight, lastHeight);
                String nowAge = ageFormat(showTable.getAge());
                String nowAgeDate = ageDateStr(birthday, nowAge);
                ageDateArr[count] = nowAgeDate;
                ageArr[count] = lastAge + "-" + nowAge;
                lastAge = nowAge;
                lastHeight = curHeight;
                count++;
            }
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("heightArr", heightArr);
        map.put("ageArr", ageArr);
        map.put("ageDateArr", ageDateArr);
        map.put("heredityHeight", heredityHeight);
        return map;
    }
    
    private static HeightContrastTable getStartTable(int startIndex,List<HeightContrastTable> list) {
        HeightContrastTable startTable;
        // Start slot 0 begins from the birth row, which is why the first label is then "0".
        if(startIndex <= 0) {
            startTable = list.get(0);
        } else {
            // The start is the table row just before the first row that will be shown, so the
            // first span starts from the preceding age. For example, startIndex 15 gives indexArr
            // 27, so row 26 is used. When the entry at startIndex is -1, the next entry is shown
            // first, and the previous entry is that row: startIndex 14 gives indexArr 26.
            startIndex = indexArr[startIndex] < 0 ? indexArr[startIndex-1] : indexArr[startIndex]-1;
            startTable = list.get(startIndex);
        }
        return startTable;
    }
    
    /**
     * 把对照表中的年龄转换成以岁为单位的数字：5岁6个月 -> 5.5，6个月 -> 0.5，5岁 -> 5
     */
    private static String ageFormat(String age) {
        // "岁6个月" must be replaced before "6个月", or "5岁6个月" would turn into "5 0.5 ". Each
        // replacement leaves a trailing space, and month labels other than 3, 6 and 9 months pass
        // through unchanged.
        age = age.replaceAll("岁3个月", ".25 ").replaceAll("岁9个月", ".75 ").replaceAll("岁6个月", ".5 ").replaceAll("6个月", "0.5 ").replaceAll("岁", " ");
        return age;
    }
    
    private static String ageDateStr(String birthday, String age) {
        age = age.trim();
        // The birthday is split on "-" regardless of the format given elsewhere, and needs year,
        // month and day in that order.
        String[] birthArr = birthday.split("-");
        int by = Integer.valueOf(birthArr[0]);
        int bm = Integer.valueOf(birthArr[1]);
        String[] ageArr = age.split("\\.");
        // When there is a fractional part, half a year is added as 6 months. The day part is
        // copied from the birthday unchanged. For example, 2010-09-15 at age 5.5 gives 2016-03-15.
        if (ageArr.length >= 2) {// 包含月份
            by += Integer.valueOf(ageArr[0]);
            bm += 6;
            if (bm > 12) {
                by += 1;
                bm = bm - 12;
            }
        } else {// 只有年份
            by += Integer.valueOf(age);
        }
        
        // The month is zero padded like the stored measure dates that this bound is compared with.
        return by + "-" + (bm < 10 ? "0" + bm : "" + bm) + "-" + birthArr[2];
    }

    /**
     * 计算孩子的年龄并返回在对照表中的下标
     */
    private static int getIndex(int y, int m) {
        int index = 0;
        // Under one year the index is the month count, so 5 months gives row 5. From 1 year the
        // steps are quarter-year up to age 2, half-year from 2 to 7, then yearly. For example, 1
        // year 7 months gives 14 and 9 years gives 9 + 19 = 28.
        switch (y) {
        case 0: // 1岁内，下标即月数
            index = m;
            break;
        case 1:// 1岁
            if(m < 3) {
                index = 12;
            } else if(m < 6) {
                index = 13;
            } else if(m < 9) {
                index = 14;
            } else {
                index = 15;
            }
            break;
        case 2:// 2岁
            index = m < 6 ? 16 : 17;
            break;
        case 3:// 3岁
            index = m < 6 ? 18 : 19;
            break;
        case 4:// 4岁
            index = m < 6 ? 20 : 21;
            break;
        case 5:// 5岁
            index = m < 6 ? 22 : 23;
            break;
        case 6:// 6岁
            index = m < 6 ? 24 : 25;
            break;
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
            // Row 26 is 7 years and each later row adds one year, so the offset 19 maps ages 7 to
            // 17 onto rows 26 to 36.
            index = (y + 19);
            break;
        default:// 18岁及以上
            index = 37;
            break;
        }
        return index;
    }
    
    private static int getStartIndex(int index,int type) {
        // A year of 0 or less (age under 2 after the caller's decrement) starts at slot 0.
        if(index > 0) {
            if(type == 0) {// 身高图表
                // Chart: year 8 gives 13 (7 years). Reminders: year 8 gives 10 (5.5 years).
                index = index*2-3;
            } else {// 身高特别提醒
                index = index*2-6;
            }
        } else {
            index = 0;
        }
        // Negative results, such as 2 * 1 - 3 = -1, fall back to slot 0. Results above 25 are
        // capped so that six slots still remain.
        if(index >= 0) {
            return index>25 ? 25 : index;
        } else {
            return 0;
        }
    }
}
