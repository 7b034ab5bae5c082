// Stand-in for an outside network library's HTTP stack (not served by any registry); no member of it is called.
package model;

/** The stack that performed a request, handed along with its response event. */
public interface HttpStack {
}
