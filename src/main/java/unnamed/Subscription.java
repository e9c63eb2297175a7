/*
 * Mutable holder pairing a subscription id with its content. toString shows both as
 * "subscribeId:…,content:…", with unset fields printed as null.
 */
package unnamed;

public class Subscription {
    public String subscribeId;
    public String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubscribeId() {
        return subscribeId;
    }

    public void setSubscribeId(String subscribeId) {
        this.subscribeId = subscribeId;
    }

    @Override
    public String toString() {
        return "subscribeId:" + subscribeId + ",content:" + content;
    }
}
