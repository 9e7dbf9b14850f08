/*
 * Holds a selected package and a data code as LiveData, starting as null and an empty string, so
 * screens sharing this view model can observe them; both setters use setValue and must run on the
 * main thread.
 */
package vms.com.vn.mymobi.fragments.pack.v4;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import vms.com.vn.mymobi.entity.Package;

public class SendPackageViewModel extends ViewModel {
    private final MutableLiveData<Package> _package = new MutableLiveData<>(null);
    private final MutableLiveData<String> dataCode = new MutableLiveData<>("");

    public SendPackageViewModel() {
    }

    public void setDataCode(String dataCode) {
        this.dataCode.setValue(dataCode);
    }
    public MutableLiveData<String> getDataCode(){
        return dataCode;
    }

    public void set_package(Package _package) { this._package.setValue(_package);
    }
    public MutableLiveData<Package> get_package(){
        return _package;
    }
}
