/*
 * Editor factory that builds each RichTextEditor from the context, attributes and style carried in
 * the params.
 */
package unnamed;

public final class PlayerFactory implements DatabaseOpenHelper.EditorFactory {

    public PlayerFactory() {
    }

    @Override
    public DatabaseOpenHelper create(DatabaseOpenHelper.EditorParams params) {
        return new RichTextEditor(params.context, params.attributes, params.style);
    }
}
