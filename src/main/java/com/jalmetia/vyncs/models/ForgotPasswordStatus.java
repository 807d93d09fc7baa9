/*
 * Parses the server's reply during account recovery into a success flag, a message, and optionally
 * a security question and answer. Whether the reply is flat or nests a status object, together
 * with the question and answer it carries, decides which of the three step checks returns true.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class ForgotPasswordStatus {
    private static final String TAG = "SignupStatus";

    private enum Type {GET_USERNAME, SECURITY_QUESTION, RESET_PASSWORD}

    private boolean valid;
    private String message;
    private String question;
    private String actualAnswer;
    private Type type;

    public ForgotPasswordStatus(boolean valid, String message, String question, String answer, Type type) {
        this.valid = valid;
        this.message = message;
        this.question = question;
        this.actualAnswer = answer;
        this.type = type;
    }

    public ForgotPasswordStatus(JSONObject jObj) {
        try {
            JSONObject jsonStatus = jObj.optJSONObject("status");

            String localStatus = "failure";
            String localMessage = "An error occurred. Please ensure you have a data connection and try again.";
            String localQuestion = null;
            String localAnswer = null;

            // Flat shape: status and message are read from the top level, and no question or
            // answer is read, so both stay null.
            if (jsonStatus == null){

                // Check against possible old api format.
                localStatus = jObj.optString("status", localStatus);
                localMessage = jObj.optString("message", localMessage);

            } else {

                // Check against new api format and override if there's a match.
                localStatus = jsonStatus.optString("status", localStatus);
                localMessage = jsonStatus.optString("message", localMessage);
                // Nested shape: question and answer default to empty strings when missing, never
                // null, so this shape cannot yield GET_USERNAME.
                localQuestion = jObj.optString("question", "");
                localAnswer = jObj.optString("answer", "");
            }

            this.valid = localStatus.equalsIgnoreCase("success");
            this.message = localMessage;
            this.question = localQuestion;
            this.actualAnswer = localAnswer;

            // Both null (flat shape) gives GET_USERNAME. Both empty gives RESET_PASSWORD. Anything
            // else, such as a question with an empty answer, gives SECURITY_QUESTION.
            if (question == null && actualAnswer == null)
                this.type = Type.GET_USERNAME;
            else if (question.isEmpty() && actualAnswer.isEmpty())
                this.type = Type.RESET_PASSWORD;
            else
                this.type = Type.SECURITY_QUESTION;
        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught while parsing account registration status", e);
            // On an exception, type stays null, so all three step checks return false.
            this.valid = false;
            this.message = "An error occurred. Please ensure you have a data connection and try again.";
        }
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isRetrieveUsername() {
        return type == Type.GET_USERNAME;
    }

    public boolean isSecurityQuestion() {
        return type == Type.SECURITY_QUESTION;
    }

    public boolean isResetPassword() {
        return type == Type.RESET_PASSWORD;
    }

    public String getQuestion() {
        return question;
    }

    /**
     * answer must be non-null whenever a stored answer exists. Both sides are trimmed and compared
     * ignoring case, and the trimmed stored answer replaces the original. For example, stored "
     * Rex " matches input "rex".
     */
    public boolean doesAnswerMatch(String answer) {
        if (actualAnswer != null) {
            answer = answer.trim();
            actualAnswer = actualAnswer.trim();
            return actualAnswer.equalsIgnoreCase(answer);
        }
        return false;
    }
}
