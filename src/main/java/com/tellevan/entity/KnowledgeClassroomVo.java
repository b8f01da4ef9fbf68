/*
 * Bean for one entry of a knowledge list, holding the entry's id and its question text, each with
 * a getter and setter.
 */
package com.tellevan.entity;

/**
 * 类 名：KnowledgeClassroomVo
 * 功 能：知识课堂列表实体类
 */
public class KnowledgeClassroomVo {

    private String id;          //知识ID

    private String problem;     //问题

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }
}
