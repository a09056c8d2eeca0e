/*
 * Every constant is a fixed, distinct int. Code that passes these numbers as literals depends on
 * them, so renumbering would change which property those calls name.
 */
package unnamed;

/**
 * Ids of the data-binding variables, as the bindings pass them to notifyPropertyChanged and
 * setVariable; 0 (_all) stands for every property at once. lesson and model keep the values
 * the code also passes as plain numbers (IntConstants.LESSON, notifyPropertyChanged(4)).
 */
public class BR {
    public static final int _all = 0;
    public static final int campus = 1;
    public static final int lesson = 2;
    public static final int flag = 3;
    public static final int model = 4;
    public static final int Org = 5;
    public static final int lessonModel = 6;
    public static final int room = 7;
    public static final int viewModel = 8;
}
