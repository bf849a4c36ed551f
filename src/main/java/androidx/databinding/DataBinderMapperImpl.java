package androidx.databinding;

/** The mapper that DataBindingUtil loads, normally written by the data binding compiler: the app's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.tortemex.pandastory.DataBinderMapperImpl());
    }
}
