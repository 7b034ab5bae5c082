// Stand-in for a node type of the Flutter view layer (io.flutter.view internals; not served by any registry),
// written from its one user app.caspian.settings.ResultDispatcher, whose matchesTarget compares two of them
// by identity. No member is called on it.
package io.flutter.view;

public class k_2 {
}
