/*
 * Holds a document's metadata and derives its file name from its path. Equality and hashing both
 * go by key alone and ignore case, so FileInfo objects with keys "Doc1" and "DOC1" count as one in
 * sets and maps.
 */
package pro.consent;

import android.text.TextUtils;

public final class FileInfo{


    public final String key;
    public final String title;
    public final String author;
    public final String summary;
    public final String status;
    public final String version;
    public String fileName;
    public String path;
    /** The partner's account id, when the file is a partner's profile (set by ProLogic). */
    public String accountId;

    public FileInfo(final String key, final String title, final String author, final String summary, final String status, final String path, final String version){
        this.key = key;
        this.title = title;
        this.author = author;
        this.summary = summary;
        this.status = status;
        // A null or empty path stores "" for both path and fileName. Otherwise fileName is the
        // text after the last slash, so "docs/terms/privacy.pdf" gives "privacy.pdf".
        if( TextUtils.isEmpty(path) ){
            this.fileName = "";
            this.path = "";
        }
        else {
            this.path = path;
            final String[] split = path.split("/");
            this.fileName = split[split.length - 1];
        }
        this.version = version;
    }

    @Override
    public final boolean equals(Object other){
        if( other instanceof FileInfo){
            final String keyInfo = ((FileInfo) other).key;
            if( this.key.equalsIgnoreCase(keyInfo) ){
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode(){
        // Folds each char the same way equalsIgnoreCase compares it, so equal keys hash alike.
        int h = 0;
        if( key != null ){
            for( int i = 0; i < key.length(); i++ ){
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(key.charAt(i)));
            }
        }
        return h;
    }
}
