package com.tellevan.entity;

/**
 * 类 名：KnowledgeDetailsVo
 * 功 能：知识详情实体类
 */
public class KnowledgeDetailsVo {

    /**
     * Not Serializable, unlike RecipeVo, so it cannot travel in an Intent or Bundle as a
     * Serializable extra; each field is null until set.
     */
    private String problem;         //问题

    private String description;     //描述

    /**
     * JSON text of a list of TitleAndContent, parsed by the details screen.
     */
    private String details;         //详情

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
