// Stand-in for the chart renderer's AAChartView: draws no chart, shows the model's categories and series
// as a small HTML table.
package com.tellevan.AAChartCoreLib.AAChartCreator;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AAChartView extends WebView {

    public AAChartView(Context context) {
        super(context);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void aa_drawChartWithChartModel(AAChartModel model) {
        StringBuilder html = new StringBuilder("<table border=\"1\" style=\"border-collapse:collapse;font-size:12px\">");
        html.append("<tr><th></th>");
        if (model.categories != null) {
            for (String category : model.categories) {
                html.append("<th>").append(TextUtils.htmlEncode(String.valueOf(category))).append("</th>");
            }
        }
        html.append("</tr>");
        if (model.series != null) {
            for (int i = 0; i < model.series.length; i++) {
                // Rows are labelled 1, 2, … by position because this stub's series hold only data,
                // unlike the library's AASeriesElement, which also has a name.
                html.append("<tr><th>").append(i + 1).append("</th>");
                Object[] data = model.series[i].mData;
                if (data != null) {
                    for (Object value : data) {
                        html.append("<td>").append(TextUtils.htmlEncode(String.valueOf(value))).append("</td>");
                    }
                }
                html.append("</tr>");
            }
        }
        html.append("</table>");
        loadData(html.toString(), "text/html; charset=UTF-8", null);
    }
}
