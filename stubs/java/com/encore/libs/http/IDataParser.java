// Stand-in for the encore library's IDataParser: turns a response body into a result object.
package com.encore.libs.http;

public interface IDataParser {
    Object parseData(String response);
}
