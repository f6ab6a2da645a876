package androidx.fragment.app;

/**
 * Stand-in: AndPermission 2.0.0 names this class in overloads that javac must see; no registry
 * here serves androidx, and the app uses none of those overloads.
 */
public class Fragment {
}
