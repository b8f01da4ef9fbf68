package com.tellevan.http;

/**
 * 类 名：CookbookServiceURL
 * 功 能：菜谱管理系统服务接口地址
 */
public class CookbookServiceURL implements HttpURL {


    /**
     * <p>方 法：getQueryKnowledgeDetailsURL</p>
     * <p>功 能：获取知识课堂详情</p>
     *
     * @return String
     */
    public static String getQueryKnowledgeDetailsURL(String knowledgeDetailId) {
        // The id is placed straight into the path with no encoding, so it must not contain slashes
        // or spaces.
        return COOKBOOK_URL + "/knowledge/details/details/" + knowledgeDetailId + ".do";
    }


    /**
     * <p>方 法：getQueryIngredientDetailsURL</p>
     * <p>功 能：获取食材管理->食材详情</p>
     *
     * @return String
     */
    public static String getQueryIngredientDetailsURL(String ingredientId) {
        // The id is placed unencoded.
        return COOKBOOK_URL + "/ingredient/details/" + ingredientId + ".do";
    }


    /**
     * <p>方 法：getPageQueryIngredientURL</p>
     * <p>功 能：食材管理 -> 分页查询食材</p>
     *
     * @return String
     */
    public static String getPageQueryIngredientURL() {
        // Every address joins the shared base from HttpURL with a path ending in .do.
        return COOKBOOK_URL + "/ingredient/pageQuery.do";
    }


    /**
     * <p>方 法：getQueryAllIngredientClassifyURL</p>
     * <p>功 能：食材管理 ->获取所有食材分类信息</p>
     *
     * @return String
     */
    public static String getQueryAllIngredientClassifyURL() {
        return COOKBOOK_URL + "/ingredient/classify/queryAll.do";
    }


    /**
     * <p>方 法：getQueryAllKnowledgeClassroomURL</p>
     * <p>功 能：知识课堂 -> 知识分类列表</p>
     *
     * @return String
     */
    public static String getQueryAllKnowledgeClassroomURL() {
        return COOKBOOK_URL + "/knowledge/classroom/queryAll.do";
    }


}
