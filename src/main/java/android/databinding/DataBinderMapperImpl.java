package android.databinding;

/**
 * The mapper DataBindingUtil loads: it adds the app's own mapper, which brings the adapters'
 * mapper with it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ug.multi.recharge.DataBinderMapperImpl());
    }
}
