package so.plotline.insights.Models;

import org.json.JSONArray;

/**
 * One survey question; options holds objects with "optionId" and "optionText".
 */
public class Question {
    /**
     * The modal views hand this back unchanged as questionId in onAnswer.
     */
    public String id;
    public String text;
    public String description;
    public String buttonText;
    public JSONArray options;
}
