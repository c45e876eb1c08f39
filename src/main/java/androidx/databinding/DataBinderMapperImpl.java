/*
 * The package-private constructor adds one mapper, the app module's, to the MergedDataBinderMapper
 * base, which then answers lookups through the mappers it was given.
 */
package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil asks: the app module's mapper and, through its
 * dependencies, the tools and library mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lorvonix.mirror2.DataBinderMapperImpl());
    }
}
