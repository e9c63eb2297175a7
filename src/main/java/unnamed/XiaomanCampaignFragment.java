/*
 * Adapts a CampaignFragment to the XiaomanFragment interface. The constructor creates the
 * fragment, sets its place id and ad source, and attaches a XiaomanPresenter. That presenter is
 * both the fragment's callback and the handler passed on back presses. Once destroy releases and
 * clears the presenter, back presses, extras and loading states are ignored.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.bx.xmsdk.CampaignFragment;
import com.obraren.content.IPluginViewState;
import com.obraren.content.scene.XiaomanModule;
import com.obraren.content.scene.xiaoman.XiaomanExtra;
import com.obraren.content.scene.xiaoman.XiaomanFragment;

public final class XiaomanCampaignFragment implements XiaomanFragment {

    public final CampaignFragment campaignFragment;
    public XiaomanPresenter presenter;

    public XiaomanCampaignFragment(Activity activity, String stubId, String userId, String sessionKey) {
        // The fragment takes its user id from XiaomanModule.getUserId(); the userId argument goes
        // only to the presenter.
        campaignFragment = CampaignFragment.newInstance(XiaomanModule.getUserId());
        campaignFragment.setPlaceId(stubId);
        campaignFragment.setAdSources("1");
        presenter = new XiaomanPresenter(userId, sessionKey, campaignFragment);
        presenter.attach(activity);
        campaignFragment.setCallback(presenter);
    }

    @Override
    public Fragment getNativeFragment() {
        return campaignFragment;
    }

    @Override
    public boolean backPressed() {
        // Returning false after destroy lets the host handle the back press itself.
        if (presenter == null) {
            return false;
        }
        campaignFragment.backButtonClick(presenter);
        return true;
    }

    @Override
    public void destroy() {
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public void setExtraFunction(XiaomanExtra extra) {
        if (presenter != null) {
            presenter.setExtraFunction(extra);
        }
    }

    @Override
    public void setLoading(IPluginViewState statusBar) {
        if (presenter != null) {
            presenter.setLoading(statusBar);
        }
    }
}
