/*
 * Parses a device-check response with a "Status" object, a "TestStatuses" array of per-test
 * statuses and an "FAQs" array. From the test statuses it derives an overall pass flag and a
 * combined failure message.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckDeviceResponse
{
    private static final String TAG = "CheckDeviceResponse";

    private WebcallStatus status;
    private List<WebcallStatus> testStatuses;
    private List<FAQ> faqList;


    public CheckDeviceResponse(JSONObject checkDeviceResponseJson)
    {
        // Both lists are created before parsing, so after the JSON constructor they are non-null
        // even when parsing fails; items read before a failure are kept.
        testStatuses = new ArrayList<>();
        faqList = new ArrayList<>();

        try
        {
            status = new WebcallStatus(checkDeviceResponseJson.optJSONObject("Status"));

            JSONArray testStatusesJson = checkDeviceResponseJson.optJSONArray("TestStatuses");
            if (testStatusesJson != null)
            {
                for (int i = 0; i < testStatusesJson.length(); i++)
                {
                    testStatuses.add(new WebcallStatus(testStatusesJson.optJSONObject(i)));
                }
            }


            JSONArray faqJsonArr = checkDeviceResponseJson.optJSONArray("FAQs");
            if (faqJsonArr != null)
            {
                JSONObject faqJson;
                for (int i = 0; i < faqJsonArr.length(); i++)
                {
                    faqJson = faqJsonArr.optJSONObject(i);
                    // Non-object FAQ entries are skipped. Test status entries, by contrast, are
                    // passed to WebcallStatus even when null.
                    if (faqJson != null)
                    {
                        faqList.add(new FAQ(faqJson));
                    }
                }
            }
        }
        catch (Exception e)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public CheckDeviceResponse(WebcallStatus status, List<WebcallStatus> testStatuses, List<FAQ> faqList)
    {
        this.status = status;
        this.testStatuses = testStatuses;
        this.faqList = faqList;
    }

    public WebcallStatus getStatus()
    {
        return status;
    }

    public List<WebcallStatus> getTestStatuses()
    {
        return testStatuses;
    }

    public List<FAQ> getFaqList()
    {
        return faqList;
    }

    /**
     * An empty list counts as passed. Otherwise every status is ANDed without short-circuiting, so
     * [true, false, true] gives false.
     */
    public boolean allSubtestsPassed()
    {
        if (testStatuses.size() > 0)
        {
            boolean allPassed = true;
            for (WebcallStatus testStatus : testStatuses)
            {
                allPassed &= testStatus.isSuccess();
            }

            return allPassed;
        }
        else
        {
            return true;
        }
    }

    /**
     * Joins the non-empty messages of failed tests, in list order, separated by a blank line. For
     * statuses failed "A", passed "B", failed "" and failed "C", the result is "A\n\nC"; with no
     * such messages the result is an empty string.
     */
    public String getFailureMessages()
    {
        String failureMessages = "";

        if (testStatuses.size() > 0)
        {
            WebcallStatus testStatus;
            for (int i = 0; i < testStatuses.size(); i++)
            {
                testStatus = testStatuses.get(i);
                if (!testStatus.isSuccess() && testStatus.getMessage() != null && !testStatus.getMessage().isEmpty())
                {
                    if (!failureMessages.isEmpty())
                    {
                        failureMessages += "\n\n";
                    }

                    failureMessages += testStatus.getMessage();
                }
            }
        }

        return failureMessages;
    }
}
