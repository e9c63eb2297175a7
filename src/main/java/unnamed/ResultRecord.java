package unnamed;

/**
 * Result record holding a name, URL, score, tag and timestamp.
 */
public class ResultRecord {
    /** Timestamp of the result */
    public long timestamp;

    /** Tag identifier */
    public String tag;

    /** Name */
    public String name;

    /** Score */
    public double score;

    /** URL for this result */
    public String url;

    public ResultRecord() {
    }

    public boolean canEqual(Object other) {
        return other instanceof ResultRecord;
    }

    /**
     * Set tag identifier.
     *
     * @param tag the tag string
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Set URL for this result.
     *
     * @param url the URL
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Get the URL.
     *
     * @return the URL, or null if not set
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * Get the timestamp of this result.
     *
     * @return the timestamp
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ResultRecord)) {
            return false;
        }
        ResultRecord other = (ResultRecord) obj;
        if (!other.canEqual(this)) {
            return false;
        }
        if (Double.compare(getScore(), other.getScore()) != 0) {
            return false;
        }
        if (getTimestamp() != other.getTimestamp()) {
            return false;
        }
        String thisName = getName();
        String otherName = other.getName();
        if (thisName != null ? !thisName.equals(otherName) : otherName != null) {
            return false;
        }
        String thisUrl = getUrl();
        String otherUrl = other.getUrl();
        if (thisUrl != null ? !thisUrl.equals(otherUrl) : otherUrl != null) {
            return false;
        }
        String thisTag = getTag();
        String otherTag = other.getTag();
        return thisTag != null ? thisTag.equals(otherTag) : otherTag == null;
    }

    /**
     * hashCode using double-to-long bits for the score.
     */
    @Override
    public int hashCode() {
        long scoreLong = Double.doubleToLongBits(getScore());
        long timestamp = getTimestamp();
        int result = ((int) ((scoreLong >>> 32) ^ scoreLong)) + 59;
        int result2 = (result * 59) + ((int) ((timestamp >>> 32) ^ timestamp));
        String name = getName();
        int result3 = (result2 * 59) + (name == null ? 43 : name.hashCode());
        String url = getUrl();
        int result4 = (result3 * 59) + (url == null ? 43 : url.hashCode());
        String tag = getTag();
        return (result4 * 59) + (tag == null ? 43 : tag.hashCode());
    }

    /**
     * Produces a human-readable diagnostic string for logging.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + getName() + StringDecoder.decode("") + getUrl() + StringDecoder.decode("") + getScore() + StringDecoder.decode("") + getTag() + StringDecoder.decode("") + getTimestamp() + StringDecoder.decode("");
    }

    /**
     * Set the score.
     *
     * @param score the result score
     */
    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Get the name.
     *
     * @return the name, or null if not set
     */
    public String getName() {
        return this.name;
    }

    /**
     * Get the tag.
     *
     * @return the tag string, or null if not set
     */
    public String getTag() {
        return this.tag;
    }

    /**
     * Set the name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set the result timestamp.
     *
     * @param timestamp the timestamp
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Get the score.
     *
     * @return the score
     */
    public double getScore() {
        return this.score;
    }
}
