package com.wellatra.rccar.activity.ai;

/**
 * A message of the AI socket; content is text or JSON as type says.
 */
public class AiChatMessage {
    private String type;
    private String content;
    private String voice; // Base64 audio

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVoice() {
        return voice;
    }
}
