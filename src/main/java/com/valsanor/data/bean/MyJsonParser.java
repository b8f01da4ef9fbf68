/*
 * Turns a server response string into an ApiResult. The JSON is first read as a MyApiResult
 * envelope, and its rows are then parsed into the configured class, either as a list or as a
 * single object. The paging fields and the message are copied across to the result.
 */
package com.valsanor.data.bean;

import android.util.Log;

import com.encore.libs.http.IDataParser;
import com.encore.libs.json.JacksonUtils;

 public class MyJsonParser implements IDataParser {
     /**
      * Target type for the rows; isList picks list parsing over single-object parsing.
      */
     private Class parserClass;

     private boolean isList;

     public MyJsonParser(Class tClass, boolean isList) {
         this.parserClass = tClass;
         this.isList = isList;
     }

     public MyJsonParser(Class tClass) {
         this(tClass, false);
     }

     @Override
     public Object parseData(String response) {
         Object objData = null;
         Log.i("test", response);
         MyApiResult templateApiResult = JacksonUtils.shareJacksonUtils().parseJson2Obj(response, MyApiResult.class);
         // An unparseable envelope makes parseData return null instead of an ApiResult.
         if (templateApiResult == null) {
             return null;
         }

         // This unbraced if guards the whole if/else below, so null rows skip both parses and
         // objData stays null.
         if (templateApiResult.getRows() != null)
             if (isList) {
                 objData = JacksonUtils.shareJacksonUtils().parseJson2List(templateApiResult.getRows(), parserClass);
             } else {
                 objData = JacksonUtils.shareJacksonUtils().parseJson2Obj(templateApiResult.getRows(), parserClass);
             }
         ApiResult apiResult = new ApiResult();
         apiResult.setPage(templateApiResult.getPage());
         apiResult.setPageSize(templateApiResult.getPageSize());
         apiResult.setPageTotal(templateApiResult.getPageTotal());
         if (templateApiResult.getMessage() != null)
             apiResult.setMessage(templateApiResult.getMessage());
         // fall back to the raw rows when they could not be parsed into parserClass
         if (objData != null)
             apiResult.setRows(objData);
         else
             apiResult.setRows(templateApiResult.getRows());
         return apiResult;
     }
 }
