package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class DirectoryFilter implements FileFilter {
    /**
     * 文件名过滤器
     *
     * @param file 被过滤的文件
     * @return true 通过过滤器， false 被过滤掉
     */
    @Override
    public boolean accept(File file) {
        // 仅仅要文件夹
        return file.isDirectory();
    }
}
