package com.tormelin.bookread.setting;

/**
 * A reading colour scheme offered in the read settings: day or night, the page colour (or a
 * background picture at path) and the text colour, with its thumbnail.
 */
public class SchemeConfig {
    public boolean isDayMode = true;
    /** Background picture; empty for a plain colour. */
    public String path;
    public int bgCoverColor;
    public int textColor;
    public String thumbPath;
    public int thumbResource;

    public SchemeConfig() {
    }

    public SchemeConfig(boolean isDayMode, int bgCoverColor, int textColor) {
        this.isDayMode = isDayMode;
        this.bgCoverColor = bgCoverColor;
        this.textColor = textColor;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SchemeConfig)) {
            return false;
        }
        SchemeConfig other = (SchemeConfig) o;
        return isDayMode == other.isDayMode && bgCoverColor == other.bgCoverColor
                && textColor == other.textColor && (path == null ? other.path == null : path.equals(other.path));
    }

    @Override
    public int hashCode() {
        return (isDayMode ? 1 : 0) + 31 * bgCoverColor + 961 * textColor + (path == null ? 0 : path.hashCode());
    }
}
