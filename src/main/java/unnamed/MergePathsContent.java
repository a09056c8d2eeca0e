/*
 * Combines the paths of the PathHolder items that precede it in a content list into one Path. The
 * result is built either by appending them or by a Path.op boolean operation, chosen by the value
 * of mergePaths.b(). filter has to run first: it moves those preceding holders out of the list
 * into pathHolders, with the nearest one first. setContents is forwarded to each collected holder.
 * getPath rebuilds resultPath on every call and reuses the three Path fields as scratch space.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;

import com.airbnb.lottie.model.content.MergePaths;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@TargetApi(19)
public class MergePathsContent
    implements PathHolder, ItemFilter
{

    public final Path firstPath = new Path();
    public final Path remainderPath = new Path();
    public final Path resultPath = new Path();
    public final List<PathHolder> pathHolders = new ArrayList<>();
    public final String name;
    public final MergePaths mergePaths;

    public MergePathsContent( MergePaths mergePaths )
    {
        // Path.op exists only from API 19, so on older versions construction fails with
        // IllegalStateException.
        if ( Build.VERSION.SDK_INT < 19 )
        {
            throw new IllegalStateException( "Merge paths are not supported pre-KitKat." );
        } else
        {
            name = mergePaths.c();
            this.mergePaths = mergePaths;
            return;
        }
    }

    /**
     * Merge mode concatenates each holder's path in list order, with no boolean combining.
     */
    public final void addPaths()
    {
        for ( int i = 0; i < pathHolders.size(); i++ )
        {
            resultPath.addPath( pathHolders.get( i ).getPath() );
        }
    }

    @Override
    public void setContents( List<TreeNode> list, List<TreeNode> list1 )
    {
        for ( int i = 0; i < pathHolders.size(); i++ )
        {
            pathHolders.get( i ).setContents( list, list1 );
        }
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public Path getPath()
    {
        // resultPath is cleared first because it is reused across calls. A mode that matches no
        // case returns it empty.
        resultPath.reset();
        switch ( mergePaths.b() )
        {
            case Merge:
                addPaths();
                break;
            case Add:
                applyBooleanOp( Path.Op.UNION );
                break;
            case Subtract:
                // REVERSE_DIFFERENCE keeps remainderPath minus firstPath, so the first holder is
                // cut out of the combined remaining paths.
                applyBooleanOp( Path.Op.REVERSE_DIFFERENCE );
                break;
            case Intersect:
                applyBooleanOp( Path.Op.INTERSECT );
                break;
            case ExcludeIntersections:
                applyBooleanOp( Path.Op.XOR );
                break;
            default:
                break;
        }
        return resultPath;
    }

    // Combines the first path with all remaining paths using the given operation
    @TargetApi(19)
    public final void applyBooleanOp(Path.Op op)
    {
        // Both scratch paths persist between calls, so they are cleared here. At least one holder
        // is needed, since index 0 is read below.
        remainderPath.reset();
        firstPath.reset();
        // Holders 1 to n-1 are gathered into remainderPath, walking from the last index down.
        for ( int i = pathHolders.size() - 1; i >= 1; i-- )
        {
            PathHolder pathholder = pathHolders.get( i );
            // A group contributes each child path after it is transformed by the group's matrix,
            // so every shape is in one coordinate space before the op.
            if ( pathholder instanceof ShapeGroup2 )
            {
                ShapeGroup2 co = (ShapeGroup2)pathholder;
                List<PathHolder> list = co.getPathList();
                for ( int j = list.size() - 1; j >= 0; j-- )
                {
                    Path path = list.get( j ).getPath();
                    path.transform( co.getTransformMatrix() );
                    remainderPath.addPath( path );
                }

            } else
            {
                remainderPath.addPath( pathholder.getPath() );
            }
        }

        PathHolder pathholder1 = pathHolders.get( 0 );
        if ( pathholder1 instanceof ShapeGroup2 )
        {
            ShapeGroup2 co1 = (ShapeGroup2)pathholder1;
            List<PathHolder> list1 = co1.getPathList();
            for ( int k = 0; k < list1.size(); k++ )
            {
                Path path2 = list1.get( k ).getPath();
                path2.transform( co1.getTransformMatrix() );
                firstPath.addPath( path2 );
            }

        } else
        {
            // A non-group first holder is copied in with set, which replaces firstPath's contents.
            firstPath.set( pathholder1.getPath() );
        }
        resultPath.op( firstPath, remainderPath, op );
    }
    
    
    @Override
    public void filter(ListIterator<TreeNode> listiterator)
    {
        // Rewinds to this item's own position. If the item is not in the list, the iterator ends
        // at the list start and nothing is collected.
        for ( ; listiterator.hasPrevious() && listiterator.previous() != this; ) { }
        while ( listiterator.hasPrevious() )
        {
            // Walking backwards puts the nearest preceding PathHolder at index 0, where
            // applyBooleanOp uses it as firstPath. Collected holders are removed from the list,
            // and items that are not paths stay in place.
            TreeNode content = listiterator.previous();
            if ( content instanceof PathHolder )
            {
                pathHolders.add( (PathHolder)content);
                listiterator.remove();
            }
        }

    }
}
