/*
 * Jackson model for a "webviewConfigs" array. Each entry pairs a url with a params object holding
 * chapter, s2 and subChapter strings. TagEntity holds the list, TagWebviewConfigs holds one entry,
 * and TagParameters holds that entry's params. All three have setters as well as getters, so
 * instances can also be built in code. Any field missing from the JSON stays null.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.tmswebviews.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TagEntity {

    @JsonProperty("webviewConfigs")
    private List<TagWebviewConfigs> tagWebviewConfigs;

    public List<TagWebviewConfigs> getTagWebviewConfigs() {
        return tagWebviewConfigs;
    }

    /**
     * Keeps the given list reference as it is, so later changes to that list show through the
     * getter.
     */
    public void setTagWebviewConfigs(List<TagWebviewConfigs> tagWebviewConfigs) {
        this.tagWebviewConfigs = tagWebviewConfigs;
    }

    /**
     * Declared static so Jackson can create it without an enclosing TagEntity instance.
     */
    public static final class TagWebviewConfigs {

        @JsonProperty("params")
        private TagParameters tagParameters;

        @JsonProperty("url")
        private String url;

        public TagParameters getTagParameters() {
            return tagParameters;
        }

        public String getUrl() {
            return url;
        }

        public void setTagParameters(TagParameters tagParameters) {
            this.tagParameters = tagParameters;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static final class TagParameters {

        @JsonProperty("chapter")
        private String chapter;

        @JsonProperty("s2")
        private String s2;

        @JsonProperty("subChapter")
        private String subChapter;

        public String getChapter() {
            return chapter;
        }

        public String getS2() {
            return s2;
        }

        public String getSubChapter() {
            return subChapter;
        }

        public void setChapter(String chapter) {
            this.chapter = chapter;
        }

        public void setS2(String s2) {
            this.s2 = s2;
        }

        public void setSubChapter(String subChapter) {
            this.subChapter = subChapter;
        }
    }
}
