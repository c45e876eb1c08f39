/*
 * Splits a path string on its last slash and last dot.
 */
package app.prompts;

public class QualifiedName {
	private String name;
	private char nameSeparator;
	private char pathSeparator;
	
	public QualifiedName(String name) {
		this.name = name;
		pathSeparator = '/';
		nameSeparator = '.';		
	}
	
	public String getSimpleName() {
		int position = name.lastIndexOf(nameSeparator);
		
		// With no dot, lastIndexOf gives -1 and the whole string is returned; a/b/Main.java gives
		// java.
		return name.substring(position + 1);
	}
	
	public String getClassName()
	{
		int name_position = name.lastIndexOf(nameSeparator);
		int directory_position = name.lastIndexOf(pathSeparator);
		
		// a/b/Main.java gives Main; a dot before the last slash makes the range invalid and
		// substring throws.
		return (name.substring(directory_position + 1, name_position));
	}
	
	public String getPackagePath()
	{
		int directory_position = name.lastIndexOf(pathSeparator);
		
		// a/b/Main.java gives a/b; with no slash the end index is -1 and substring throws.
		return (name.substring(0, directory_position));
	}
}
